/*
 * Lists five content kinds: JSON, form, plain text, XML and file.
 */
package com.valrerex.capability.base.http;

public enum ContentType {
    Json,
    Form,
    Text,
    XML,
    FILE;
}
