package com.raltedex.model;

/**
 * A business circle of the init answer's quanlist; the app reads none of its fields.
 */
public class QuansModel
{
}
