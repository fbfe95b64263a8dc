/*
 * Turns a lowercase two-letter country code into a Country record, and turns a currency name or
 * symbol into the symbol to display. countryByCode is a fixed table whose entries are built
 * through the private nine-argument Country overload at the bottom, which passes null in the sixth
 * position of the model's constructor. currencySymbolFor accepts both currencyName and
 * currencyCode values, so either field of any entry the table returns maps to a non-null symbol.
 */
package app.util

import app.model.Country

/**
 * Matching is exact and case-sensitive, so "AT" or "uk" falls to the else branch, which yields the
 * Europe entry with serverId 99 and euro settings. In every entry the fourth argument is the
 * serverId written as a string, and top is always true. Only "gb" uses "mi" and "Gallons". Euro
 * countries get "€" as currencyCode, while the others repeat the ISO name, e.g. "ch" gives "CHF"
 * for both.
 */
fun String.countryByCode(): Country = when(this) {
    "at"-> Country(1, "at", "Austria", "1", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "be"-> Country(2, "be", "Belgium", "2", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "bg"-> Country(3, "bg", "Bulgaria", "3", true, currencyName = "BGN", currencyCode = "BGN", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "ch"-> Country(25, "ch", "Switzerland", "25", true, currencyName = "CHF", currencyCode = "CHF", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "cz"-> Country(4, "cz", "Czech Republic", "4", true, currencyName = "CZK", currencyCode = "CZK", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "de"-> Country(9, "de", "Germany", "9", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "dk"-> Country(5, "dk", "Denmark", "5", true, currencyName = "DKK", currencyCode = "DKK", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "ee"-> Country(6, "ee", "Estonia", "6", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "es"-> Country(23, "es", "Spain", "23", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "fi"-> Country(7, "fi", "Finland", "7", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "fr"-> Country(8, "fr", "France", "8", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "gb"-> Country(26, "gb", "United Kingdom", "26", true, currencyName = "GBP", currencyCode = "£", lengthUnit = "mi", liquidVolumeUnit = "Gallons")
    "gr"-> Country(10, "gr", "Greece", "10", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "hu"-> Country(12, "hu", "Hungary", "12", true, currencyName = "HUF", currencyCode = "HUF", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "it"-> Country(13, "it", "Italy", "13", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "lt"-> Country(15, "lt", "Lithuania", "15", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "lu"-> Country(16, "lu", "Luxembourg", "16", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "lv"-> Country(14, "lv", "Latvia", "14", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "nl"-> Country(11, "nl", "Holland", "11", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "no"-> Country(17, "no", "Norway", "17", true, currencyName = "NOK", currencyCode = "NOK", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "pl"-> Country(18, "pl", "Poland", "18", true, currencyName = "PLN", currencyCode = "PLN", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "pt"-> Country(19, "pt", "Portugal", "19", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "ro"-> Country(20, "ro", "Romania", "20", true, currencyName = "RON", currencyCode = "RON", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "se"-> Country(24, "se", "Sweden", "24", true, currencyName = "SEK", currencyCode = "SEK", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "si"-> Country(22, "si", "Slovenia", "22", true,currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    "sk"-> Country(21, "sk", "Slovakia", "21", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
    else -> Country(99, "eu", "Europe", "99", true, currencyName = "EUR", currencyCode = "€", lengthUnit = "km", liquidVolumeUnit = "Liters")
}

/**
 * The nullable receiver lets callers pass an absent value; null and any unlisted string give null.
 * For GBP and EUR, either the ISO name or the symbol maps to the symbol, e.g. "EUR" and "€" both
 * give "€". The nine listed codes have no separate symbol here and come back unchanged, so "CHF"
 * gives "CHF". Matching is case-sensitive, so "eur" gives null.
 */
fun String?.currencySymbolFor(): String? = when(this) {
    "GBP", "£"-> "£"
    "EUR", "€"-> "€"
    "BGN", "RON", "SEK", "PLN", "NOK", "HUF", "DKK", "CZK", "CHF" ->this
    else -> null
}

/** The registry's entries name the currency, its symbol and the units; they carry no rules. */
private fun Country(serverId: Int, code: String, name: String, phoneCode: String, top: Boolean, currencyName: String, currencyCode: String, lengthUnit: String, liquidVolumeUnit: String) =
    Country(serverId, code, name, phoneCode, top, null, currencyName, currencyCode, lengthUnit, liquidVolumeUnit)
