package com.ixrator.date.ui.activity;

/**
 * The name the Me fragments start ZimCommonActivity under.
 */
public class ZimCommonActivity2 extends ZimCommonActivity {
}
