/*
 * Declares one accessor that returns an instance of the imported type g.
 */
package app.loader

import coil.util.g

interface UtilHolder {
  fun util(): g
}
