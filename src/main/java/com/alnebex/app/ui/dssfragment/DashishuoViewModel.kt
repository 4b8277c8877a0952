/*
 * An empty ViewModel with no state or methods.
 */
package com.alnebex.app.ui.dssfragment

import androidx.lifecycle.ViewModel

class DashishuoViewModel : ViewModel() {

}
