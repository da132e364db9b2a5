package com.evlavan.motion.common.bean;

/**
 * A workout kept on the device; the same one is posted as its MqLocus.
 */
public class PathRecord extends MqLocus {
}
