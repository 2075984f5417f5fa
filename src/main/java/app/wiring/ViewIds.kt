package app.wiring

import org.redcross.babysitting.R

/**
 * Aliases the generated R.id class so screens can write ViewIds.x for view ids.
 */
typealias ViewIds = R.id
