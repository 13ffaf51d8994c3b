// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves: one picture of a preview
// list: its file path and name.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;
    public String path;
}
