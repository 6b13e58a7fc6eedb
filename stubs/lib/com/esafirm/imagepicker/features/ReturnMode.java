// Stand-in for com.esafirm:imagepicker's features.ReturnMode: when the picker hands back its result.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    ALL
}
