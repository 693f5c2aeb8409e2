package com.raltedex;

/**
 * The China-specialty goods screen that the health index's cells open (extras catalog_id, cata_type_id,
 * title); no screen of the app is written for it.
 */
public class SpecialtyChinaActivity extends BaseActivity
{
}
