package com.pelnetro.bigapp.event;

/**
 * 切换运行环境
 */
public class MainRunEnvEvent {
}
