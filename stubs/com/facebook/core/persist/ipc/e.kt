// Stand-in for the maker's SDK inter-process channel handle (shrunk to this name), which can't be
// had here: a single-process run needs no channel, so it carries nothing.
package com.facebook.core.persist.ipc

class e
