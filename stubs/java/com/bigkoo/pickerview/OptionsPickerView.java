// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: up to three
// linked wheels (the second lists the entries of the first's choice, the third those of the
// second's); confirm reports the three chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }

    private final PickerSheet sheet;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(final Builder builder) {
        sheet = new PickerSheet(builder.context, new PickerSheet.OnConfirm() {
            @Override
            public void onConfirm(View confirmButton) {
                if (builder.listener != null && options1 != null && !options1.isEmpty()) {
                    builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), confirmButton);
                }
            }
        });
        wheel1 = sheet.addWheel();
        wheel2 = sheet.addWheel();
        wheel3 = sheet.addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
        PickerSheet.setValues(wheel1, labels(options1));
        fillSecond();
    }

    private void fillSecond() {
        List<T> level = options2 != null && wheel1.getValue() < options2.size() ? options2.get(wheel1.getValue()) : null;
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        PickerSheet.setValues(wheel2, labels(level));
        fillThird();
    }

    private void fillThird() {
        List<T> level = null;
        if (options3 != null && wheel1.getValue() < options3.size()) {
            List<List<T>> second = options3.get(wheel1.getValue());
            if (second != null && wheel2.getValue() < second.size()) {
                level = second.get(wheel2.getValue());
            }
        }
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        PickerSheet.setValues(wheel3, labels(level));
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    public void show() {
        sheet.show();
    }
}
