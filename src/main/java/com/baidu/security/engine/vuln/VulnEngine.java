/*
 * Declares the engine's two states: not working and idle.
 */
package com.baidu.security.engine.vuln;

public interface VulnEngine {
    enum State {
        STATE_NOT_WORKING, STATE_IDLE
    }
}
