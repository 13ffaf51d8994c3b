/*
 * Carries no data; its package-private constructor limits creation to this package.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

public class UpdateContentNameMessage {

    UpdateContentNameMessage(){
    }
}
