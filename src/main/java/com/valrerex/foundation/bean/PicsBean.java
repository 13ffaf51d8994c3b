/*
 * Four public image strings: high and low resolution, each with H and V variants.
 */
package com.valrerex.foundation.bean;

public class PicsBean {

        public String highResolutionH;
        public String highResolutionV;
        public String lowResolutionH;
        public String lowResolutionV;
}
