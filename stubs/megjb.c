/* Stand-in for the China Mobile game base's native library "megjb": loaded, and does nothing. */
