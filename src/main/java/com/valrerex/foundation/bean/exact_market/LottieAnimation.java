package com.valrerex.foundation.bean.exact_market;

import java.io.FileInputStream;

public class LottieAnimation {
   /**
    * This stream keeps a file handle open until closed; absolutePath needs no cleanup.
    */
   public FileInputStream fis;
   public String absolutePath;
}
