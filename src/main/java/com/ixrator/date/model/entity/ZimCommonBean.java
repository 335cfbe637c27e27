package com.ixrator.date.model.entity;

/**
 * One entry of the "who looked at me" list (/api/lookme/list); the pages only count the entries.
 */
public class ZimCommonBean {
}
