/*
 * An empty model class; it declares no fields and no methods.
 */
package com.raltedex.model;

public class RuntimeConfigModel
{
}
