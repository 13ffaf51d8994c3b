/*
 * Holds one compile-time string constant, AKAZAM_API_KEY, assembled by concatenating several
 * literal segments separated by newline characters.
 */
package com.cmcc.valrerex.config;

/**
 * Has only static members, so callers read the value through the class and need no instance.
 */
public class Config {

    //AKAZAM KEY
    public static final String AKAZAM_API_KEY = "pCZ2xNOjNsDkd1KV/k8tDX59MjsqI5ZR6EUnkk6I+CbecssnQsh6mSKokaPdgAkFstwQ+8t/KbP3\n" +
            "7I1MSeKMatv1XnjZoAvWSCrz23iNi+Gdb5I6eQMY0wYXflbW1TjmnldRisam0N0ZQ98D5q2MI+TF\n" +
            "UfNIYbX9yADBERN1ZPKFCe+HSZY8++ZtJI/PABPYE7QALR318dAOwo9ddNw8M7c9PPpAM/eER0wA\n" +
            "f+XPOjdFiOGQW9L9a6S4X+822pQGFKJ2x4Ol4cL9I8RDTnfO2u19GOns+XyhmSSrlBZ82ZdEBl8/\n" +
            "jWN6rQZ9NigI4Ur4vZYuSGMG7wXfM0ZQe5AWcGJBNCc9PUKJ7Kyb2y+GMiL/0OVw07LMZ+koS1dI\n" +
            "9oteIBwD1/NZlL5F42LDl+o4xFUEwVr4x9oZD30z9zAq635ya+dbVzLjzBKJtGQB3QwoiPCLnGia\n" +
            "6SL8revbCNWFoi2jH8mE2MX5q6haGGv1sJX9rscwYEluT74MifiqX6fW";

}
