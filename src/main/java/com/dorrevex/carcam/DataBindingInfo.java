package com.dorrevex.carcam;

/**
 * Utility class holding useful information across multiple modules. If a module needs a type that
 * is not part of its declared libraries, they can be added here.
 */
public class DataBindingInfo {
}
