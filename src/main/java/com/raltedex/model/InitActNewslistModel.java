package com.raltedex.model;

/**
 * A news item of the init answer's newslist; the app reads none of its fields.
 */
public class InitActNewslistModel
{
}
