package com.bun.miitmdid.c.j.b;

/**
 * The type of b's fields e, f and g. No member of it is called, so it holds none.
 */
public class c {
}
