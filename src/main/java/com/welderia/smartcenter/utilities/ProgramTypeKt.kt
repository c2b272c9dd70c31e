/*
 * Defines the string codes of TV program categories and maps each code to the Android string
 * resource that names it. Callers can look up a category label from a code. The map is keyed by
 * the code values, not by the constant names, so every code must stay unique or entries would
 * overwrite one another. Each constant declared here has exactly one entry in the map.
 */
@file:JvmName("ProgramTypeKt")

package com.welderia.smartcenter.utilities

import com.welderia.smartcenter.R

/**
 * Codes are strings, so lookups compare text exactly, and a numeric code must be turned into this
 * exact text before it is used as a key.
 */
const val TV_SERIES_ID = "67857"
const val ANIMATION_ID = "67868"
const val INFOMERCIAL_SHOPPING_ID = "67927"
const val DOCUMENTARY_ID = "67875"
const val NEWS_ID = "67930"
const val OTHER_ID = "67864"
const val ROMANCE_ID = "67882"
const val WESTERN_ID = "67889"
const val CRIME_ID = "67873"
const val TALK_SHOW_ID = "67940"
const val GAME_QUIZ_ID = "67938"
const val DRAMA_ID = "67874"
const val ENTERTAINMENT_ID = "67860"
const val MOVIE_ID = "67856"
const val MUSIC_ID = "67861"

const val SPORTS_ID = "67858"
const val ART_DESIGN_ID = "67970"
const val COMEDY_ID = "67872"
const val FANTASY_ID = "67877"
const val FOOD_COOKING_ID = "67979"
const val HEALTH_ID = "67981"
const val HISTORY_ID = "67878"  // tarix
const val MYSTERY_ID = "67881"
const val NEWS_MAGAZINE_ID = "67931"
const val POLITICS_ID = "67932"
const val REALITY_ID = "67893"
const val SCIENCE_FICTION_ID = "67883"
const val SCIENCE_ID = "67992"
const val SITCOM_ID = "67894"
const val SOAP_ID = "67895"
const val TRIP_ID = "67967"
const val WEATHER_NEWS_ID = "67933"
const val NEWS_INFO_ID = "67859"

/**
 * A code that is not listed returns null from get, so callers need a fallback label. The values
 * are resource ids and must be resolved through a Context. mapOf keeps insertion order, so
 * iteration follows this listing and not the order of the codes.
 */
val programTypes :Map<String, Int> = mapOf(
        TV_SERIES_ID to  R.string.type_tv_series,
        ANIMATION_ID to  R.string.type_anim,
        NEWS_ID to   R.string.type_news,
        OTHER_ID to  R.string.type_other,
        SITCOM_ID to R.string.type_sitcom,
        FOOD_COOKING_ID to R.string.type_cooking,
        INFOMERCIAL_SHOPPING_ID to  R.string.type_info_shopping,
        ROMANCE_ID to  R.string.type_romance,
        SCIENCE_FICTION_ID to R.string.bilim_text,
        HISTORY_ID to R.string.type_history,
        DOCUMENTARY_ID to  R.string.belgesel_text,
        COMEDY_ID to R.string.type_comedy,
        CRIME_ID to  R.string.type_crime,
        GAME_QUIZ_ID to  R.string.games_competitions,
        NEWS_MAGAZINE_ID to R.string.type_magazine,
        TALK_SHOW_ID to  R.string.type_talkshow,
        SPORTS_ID to R.string.spor_text,
        ENTERTAINMENT_ID to  R.string.type_entertainment,
        TRIP_ID to R.string.type_trip,
        WEATHER_NEWS_ID to R.string.type_weather,
        POLITICS_ID to R.string.type_politics,
        HEALTH_ID to R.string.type_health,
        DRAMA_ID to  R.string.type_drama,
        SCIENCE_ID to R.string.type_science,
        SOAP_ID to R.string.type_soap,
        ART_DESIGN_ID to R.string.type_art_design,
        REALITY_ID to R.string.type_reality,
        MOVIE_ID to  R.string.type_movie,
        WESTERN_ID to  R.string.type_western,
        NEWS_INFO_ID to R.string.type_news_info,
        MYSTERY_ID to R.string.type_mystery,
        FANTASY_ID to R.string.type_fantasy,
        MUSIC_ID to  R.string.type_music,
        )
