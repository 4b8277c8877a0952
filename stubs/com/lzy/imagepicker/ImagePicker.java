// Stand-in for lzy's ImagePicker (image picker, not available here): the result extra its pages would return.
package com.lzy.imagepicker;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
}
