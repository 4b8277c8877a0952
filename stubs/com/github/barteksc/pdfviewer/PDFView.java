// Stand-in for android-pdf-viewer's PDFView (PDF renderer, not available here): a plain view that takes the
// file and its settings and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PDFView extends View {
    private File file;
    private boolean fitEachPage;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File source;
        private boolean eachPage;
        private FitPolicy policy = FitPolicy.WIDTH;

        Configurator(File source) {
            this.source = source;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            eachPage = fitEachPage;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            this.policy = policy;
            return this;
        }

        /**
         * Only the settings are stored and a redraw is requested. The real PDFView opens and
         * renders the file, while this stub never reads it and draws nothing.
         */
        public void load() {
            file = source;
            fitEachPage = eachPage;
            fitPolicy = policy;
            invalidate();
        }
    }
}
