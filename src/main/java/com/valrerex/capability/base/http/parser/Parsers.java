/*
 * Picks a body parser from the content type. Form content gets a new parser backed by its own Form
 * instance. Every other type, null included, gets a new JsonParser.
 */
package com.valrerex.capability.base.http.parser;

import com.valrerex.capability.base.http.ContentType;
import com.valrerex.capability.base.http.parser.form.Form;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * The body parser of a content type: form bodies through Form, everything else as JSON.
 */
public class Parsers {

    public static IParser getParserByContentType(ContentType contentType) {
        if (contentType == ContentType.Form) {
            return new IParser() {
                private final Form form = new Form();

                @Override
                public Object parse(String inputString, Type type) {
                    // Only a plain class can be filled from a form; a parameterized or other Type
                    // yields null.
                    return type instanceof Class ? form.fromForm(inputString, (Class<?>) type) : null;
                }

                @Override
                public String serialize(Object object) {
                    try {
                        return form.toForm(object);
                    } catch (UnsupportedEncodingException e) {
                        // The encoding error is rethrown unchecked, because serialize in the
                        // interface declares no exceptions.
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void registerTypeAdapter(Type type, Object adapter) {
                }
            };
        }
        return new JsonParser();
    }
}
