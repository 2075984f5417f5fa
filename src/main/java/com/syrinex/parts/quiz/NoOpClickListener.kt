/*
 * A shared listener whose clicks do nothing.
 */
package com.syrinex.parts.quiz

import android.view.View

class NoOpClickListener : View.OnClickListener {

   companion object {
      val instance = NoOpClickListener()
   }

   override fun onClick(view: View?) {
   }
}
