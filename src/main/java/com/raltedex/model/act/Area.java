package com.raltedex.model.act;

/**
 * An area of the home page's answer (IndexActModel01.area); nothing reads its fields.
 */
public class Area
{
}
