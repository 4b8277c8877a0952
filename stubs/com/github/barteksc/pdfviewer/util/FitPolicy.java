// Stand-in for android-pdf-viewer's FitPolicy.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy { WIDTH, HEIGHT, BOTH }
