package com.norvilix.jnauaoam.trace;

/**
 * The trace condition set on one number; MdnTraceHandler keeps it under a caller or a callee number,
 * and a call is traced when either of its numbers has one.
 */
public class MdnTraceInformation {
}
