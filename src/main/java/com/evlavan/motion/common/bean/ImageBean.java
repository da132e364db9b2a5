package com.evlavan.motion.common.bean;

/**
 * A banner image; only the element type of EventFragment's unused imageBeans list, so it has no members.
 */
public class ImageBean {
}
