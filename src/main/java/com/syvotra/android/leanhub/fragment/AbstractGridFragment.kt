/*
 * Declares an abstract LeanHubFragment subclass that adds no members.
 */
package com.syvotra.android.leanhub.fragment

import com.android.leanhub.base.LeanHubFragment

abstract class AbstractGridFragment : LeanHubFragment()
