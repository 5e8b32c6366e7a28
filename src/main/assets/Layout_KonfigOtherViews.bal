# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
lblTitle LabelWrapper pnHG 10 10 95%x 35
lblTitleText LabelWrapper pnHG 10 45 95%x 30
lblFontSizeLists LabelWrapper pnHG 15 84 70%x 30
txtFontSizeLists EditTextWrapper pnHG 75%x 80 20%x 40
lblFontSizeSC LabelWrapper pnHG 15 122 70%x 30
txtFontSizeSC EditTextWrapper pnHG 75%x 118 20%x 40
chkShowAllInfos CompoundButtonWrapper$CheckBoxWrapper pnHG 10 156 95%x 36
lblSCColorAnzahl LabelWrapper pnHG 15 198 70%x 30
txtSCColorAnzahl EditTextWrapper pnHG 75%x 194 20%x 40
lblTotalSize LabelWrapper pnHG 15 236 70%x 30
txtTotalSize EditTextWrapper pnHG 75%x 232 20%x 40
