// Stand-in for the Adjust SDK log levels, which can't be had here.
package com.adjust.sdk;

public enum LogLevel { SUPRESS }
