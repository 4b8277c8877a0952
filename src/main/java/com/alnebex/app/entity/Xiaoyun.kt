/*
 * Nullable holder: one String-keyed HashMap of LYItemBean plus three String lists.
 */
package com.alnebex.app.entity

import java.util.HashMap

class Xiaoyun {

  var ly: HashMap<String,LYItemBean>? = null
  var xy: List<String>? = null
  var sc: List<String>? = null
  var ss: List<String>? = null
}
