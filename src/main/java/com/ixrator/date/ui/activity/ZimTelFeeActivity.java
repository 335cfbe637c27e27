package com.ixrator.date.ui.activity;

/**
 * 话费, as the Me pages name it for users above VIP level 1: the fee screen of ZimHandleFeeActivity, whose
 * binding ButterKnife finds through the superclass.
 */
public class ZimTelFeeActivity extends ZimHandleFeeActivity {
}
