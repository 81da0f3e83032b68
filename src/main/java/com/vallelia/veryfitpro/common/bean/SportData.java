package com.vallelia.veryfitpro.common.bean;

/**
 * A sport record as the timeline helpers take it (they read nothing from it).
 */
public class SportData {
}
