package com.raltedex.model.act;

/**
 * The app's start-up data (the init response), held in App.model.
 */
public class InitActModel extends BaseActModel
{
}
