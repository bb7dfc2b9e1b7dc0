# Writes res/values/public.xml from the two tracked R.java files, so that aapt gives every resource the id the
# code was compiled with (and declares each id name, which a pinned id needs).
BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
/static final class/ { type = $5 }
type != "styleable" && match($0, /int [A-Za-z0-9_]+ *= *(\(int\))?[0-9a-fx]+;/) {
    split(substr($0, RSTART + 4, RLENGTH - 5), kv, /[ =]+/)
    name = kv[1]; value = kv[2]; sub(/\(int\)/, "", value)
    if (value !~ /^0x/) value = sprintf("0x%08x", value)
    if (type == "style") sub(/^AppTheme_/, "AppTheme.", name)
    if (seen[type "/" name]++) next
    if (type == "id") print "    <item type=\"id\" name=\"" name "\"/>"
    print "    <public type=\"" type "\" name=\"" name "\" id=\"" value "\"/>"
}
END { print "</resources>" }
