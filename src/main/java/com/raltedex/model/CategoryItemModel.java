package com.raltedex.model;

/**
 * A category of CategoryListActItemModel's list; nothing reads its fields.
 */
public class CategoryItemModel
{
}
