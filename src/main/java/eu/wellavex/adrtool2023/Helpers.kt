package eu.wellavex.adrtool2023

import dev.icerock.moko.resources.getImageByFileName

// Drawable name (country flag, ADR label, equipment icon) -> drawable resource id, null when there is none
fun imageNameToDrawableResId(name: String): Int? = MR.images.getImageByFileName(name)?.drawableResId
