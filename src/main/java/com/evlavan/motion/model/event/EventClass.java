package com.evlavan.motion.model.event;

/**
 * The event page's data; only the type of EventFragment's unused eventClass field, so it has no members.
 */
public class EventClass {
}
