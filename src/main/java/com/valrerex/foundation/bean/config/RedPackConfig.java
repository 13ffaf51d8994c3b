package com.valrerex.foundation.bean.config;

/**
 * Red packet setting of the global settings (HONGBAO_CONFIG).
 */
public class RedPackConfig {
}
