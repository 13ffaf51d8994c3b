// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves: the base of the picker's screens.
package com.lzy.imagepicker.ui;

import android.support.v7.app.AppCompatActivity;

public class ImageBaseActivity extends AppCompatActivity {
}
