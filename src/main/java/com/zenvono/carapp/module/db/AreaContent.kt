/*
 * Holds a nullable RECORDS list of AreaValue items, null until assigned.
 */
package com.zenvono.carapp.module.db

import java.util.ArrayList

class AreaContent {
    var RECORDS :ArrayList<AreaValue>?= null
}
