/*
 * Gives the policy package AppConfig's members under its own class name.
 */
package com.baidu.security.policy.constant;

import com.baidu.security.common.AppConfig;

public class PolicyConstants extends AppConfig {
}
