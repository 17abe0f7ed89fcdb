package com.baidu.security.common;

public class BuildConfig extends AppConfig {
}
