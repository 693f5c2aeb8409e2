package com.raltedex.model;

/**
 * An ad of the sign-in page (SignActModel.ad); nothing reads its fields.
 */
public class SignInAdsModel
{
}
