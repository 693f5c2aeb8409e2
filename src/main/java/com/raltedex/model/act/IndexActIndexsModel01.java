package com.raltedex.model.act;

/**
 * A merchant of the home page's answer (IndexActModel01.merchant); nothing reads its fields.
 */
public class IndexActIndexsModel01
{
}
