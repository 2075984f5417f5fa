package res

import org.redcross.babysitting.R

typealias Styleables = R.styleable
