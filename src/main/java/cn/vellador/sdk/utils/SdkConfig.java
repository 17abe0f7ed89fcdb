package cn.vellador.sdk.utils;

/**
 * The SDK settings ScreenCapture keeps; it holds none yet.
 */
public class SdkConfig {
}
