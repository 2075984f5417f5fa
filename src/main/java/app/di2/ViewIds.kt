package app.di2

import org.redcross.babysitting.R

typealias ViewIds = R.id
